/*
 * Round-trips the library's beans through XStream configured from their annotations. Each test
 * checks the element names in the written XML, then parses that XML back and compares the values.
 */
package ibbl.mcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.thoughtworks.xstream.XStream;

import ibbl.mcash.bean.CBSToWalletCreditBean;
import ibbl.mcash.bean.CBSToWalletCreditList;
import ibbl.mcash.entities.Customer;
import ibbl.mcash.entities.KYCustomerBean;
import ibbl.mcash.entities.MWalletAccount;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class XStreamAliasTest {

    /**
     * XStream refuses to parse types that are not allowed, so every type under ibbl.mcash is
     * permitted for the fromXML calls.
     */
    private static XStream xstream(Class<?>... types) {
        XStream xstream = new XStream();
        xstream.processAnnotations(types);
        xstream.allowTypesByWildcard(new String[] {"ibbl.mcash.**"});
        return xstream;
    }

    @Test
    public void creditBatchUsesItsAliasesBothWays() {
        CBSToWalletCreditBean item = new CBSToWalletCreditBean();
        item.setWalletNo("017123456789");
        item.setAmount(250.5);
        CBSToWalletCreditList list = new CBSToWalletCreditList();
        list.setTotalNoOfItems(1);
        list.setCbsToWalletCreditBeanList(new ArrayList<>(Arrays.asList(item)));

        // Only the list class is passed in, yet the item's tags Item and WalletNo are expected as
        // well.
        XStream xstream = xstream(CBSToWalletCreditList.class);
        String xml = xstream.toXML(list);
        // The root element must be CreditItems, and since it comes first the output carries no XML
        // declaration.
        assertTrue(xml, xml.startsWith("<CreditItems>"));
        assertTrue(xml, xml.contains("<Items>"));
        assertTrue(xml, xml.contains("<Item>") && xml.contains("<WalletNo>017123456789</WalletNo>"));

        CBSToWalletCreditList back = (CBSToWalletCreditList) xstream.fromXML(xml);
        assertEquals("017123456789", back.getCbsToWalletCreditBeanList().get(0).getWalletNo());
        // A delta of 0 demands the exact value back; 250.5 is exact in binary, so any change means
        // the parse altered it.
        assertEquals(250.5, back.getCbsToWalletCreditBeanList().get(0).getAmount(), 0);
    }

    @Test
    public void customerUsesItsAliasesBothWays() {
        Customer customer = new Customer();
        customer.setCustName("Rahim");
        customer.getmWalletAccount().setWalletNo("017123456789");
        // A single bean is passed here, and the round trip later expects a collection of exactly
        // one.
        customer.setKyCustomerBeans(new KYCustomerBean());

        XStream xstream = xstream(Customer.class);
        String xml = xstream.toXML(customer);
        // The collection tags are matched without the closing bracket, so they still match if
        // XStream writes attributes on them.
        for (String tag : new String[] {"<customer>", "<mwallets", "<mwallet>", "<kycs", "<kyc>"}) {
            assertTrue(tag + " in " + xml, xml.contains(tag));
        }

        Customer back = (Customer) xstream.fromXML(xml);
        // The account whose number was set through getmWalletAccount comes back as the first
        // element of getmWalletAccounts.
        MWalletAccount wallet = back.getmWalletAccounts().iterator().next();
        assertEquals("017123456789", wallet.getWalletNo());
        assertEquals(1, back.getKyCustomerBeans().size());
    }
}

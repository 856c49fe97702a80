/*
 * Builds the set of resource names that src/main/res defines, then checks that each field of R
 * with such a name resolves at runtime to a resource of that same type and name. Files outside
 * values folders give type and file stem, and XML files add their named entries and @+id
 * declarations, normalised the way R field names are formed. More than 50 matches are required, so
 * a scan that finds almost nothing cannot pass.
 */
package com.raldanix.mcashcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every id of the committed R whose resource the project defines in src/main/res resolves to that very resource. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void committedIdsNameTheirResources() throws Exception {
        Set<String> defined = new HashSet<>();
        // Groups 1 and 2 catch an element with a name attribute, such as a string or style entry;
        // group 3 catches an id declared with @+id.
        Pattern names = Pattern.compile("<([\\w-]+)\\s+name=\"([\\w.]+)\"|@\\+id/(\\w+)");
        for (File dir : new File("src/main/res").listFiles()) {
            // The qualifier is dropped, so drawable-hdpi and drawable both count as drawable.
            String type = dir.getName().split("-")[0];
            for (File f : dir.listFiles()) {
                if (!type.equals("values")) {
                    // Worked example: ic_launcher.png in mipmap-hdpi gives mipmap/ic_launcher;
                    // files in values folders hold entries, not resources, so they get no entry of
                    // their own.
                    defined.add(type + "/" + f.getName().replaceFirst("\\..*", ""));
                }
                if (f.getName().endsWith(".xml") && !f.getName().equals("public.xml")) {
                    Matcher m = names.matcher(new String(Files.readAllBytes(f.toPath())));
                    while (m.find()) {
                        // string-array entries live in R.array, and dots become underscores, so a
                        // style named A.B maps to style/A_B.
                        defined.add(m.group(1) != null ? m.group(1).replace("string-array", "array") + "/" + m.group(2).replace('.', '_')
                                : "id/" + m.group(3));
                    }
                }
            }
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "/" + f.getName();
                if (defined.contains(name)) {
                    // The runtime entry name is normalised the same way, and the name doubles as
                    // the failure message.
                    assertEquals(name, name, res.getResourceTypeName(f.getInt(null)) + "/"
                            + res.getResourceEntryName(f.getInt(null)).replace('.', '_'));
                    checked++;
                }
            }
        }
        assertTrue("only " + checked + " resources checked", checked > 50);
    }
}

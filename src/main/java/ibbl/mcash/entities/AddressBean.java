package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

/**
 * An address of a customer (contact or permanent). Its holders only store and return it, so it has no members of its own.
 */
public class AddressBean extends Entity {

}

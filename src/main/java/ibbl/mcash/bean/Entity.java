package ibbl.mcash.bean;

import java.io.Serializable;

/**
 * Base of the persistent entities and the type bound of the DAO contracts. It declares no fields,
 * since any field here would appear in every entity's XStream XML.
 */
public abstract class Entity implements Serializable {

}

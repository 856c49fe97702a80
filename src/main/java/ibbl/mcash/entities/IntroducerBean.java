package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

/**
 * The person who introduced a customer. Its holders only store and return it, so it has no members of its own.
 */
public class IntroducerBean extends Entity {

}

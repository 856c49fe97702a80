package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

/**
 * The profile of a wallet account. Its holders only store and return it, so it has no members of its own.
 */
public class MWalletProfile extends Entity {

}

package ibbl.mcash.entities;

import ibbl.mcash.bean.Entity;

/**
 * An account of a KYC customer at another bank. Its holders only store and return it, so it has no members of its own.
 */
public class OtherBankAccDetailsBean extends Entity {

}

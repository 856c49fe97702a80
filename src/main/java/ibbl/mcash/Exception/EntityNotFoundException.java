/*
 * Signals a failed entity lookup while carrying the sought entity class and numeric id, so callers
 * can report which record was missing. Every constructor delegates to the three-argument one,
 * which hands only the message to the parent exception.
 */
package ibbl.mcash.Exception;

import ibbl.mcash.bean.Entity;

/**
 * Thrown when an entity (bean or DTO) cannot be found in the database or datasource.
 */
public class EntityNotFoundException extends DaoException {
	
	private static final long serialVersionUID = -140981929520364831L;
	
	private final Class<? extends Entity> entityType;
	private final Long id;
	
	public EntityNotFoundException() {
		this(null, null, null);
	}
	public EntityNotFoundException(Class<? extends Entity> entityType) {
		this(entityType, null, null);
	}
	public EntityNotFoundException(Class<? extends Entity> entityType, Long id) {
		this(entityType, id, null);
	}
	/**
	 * Parts a caller omits stay null, so both getters may return null.
	 */
	public EntityNotFoundException(Class<? extends Entity> entityType, Long id, String message) {
		super(message);
		this.entityType = entityType;
		this.id = id;
	}
	public EntityNotFoundException(String message) {
		this(null, null, message);
	}

	public Class<? extends Entity> getEntityType() {
		return entityType;
	}
	public Long getId() {
		return id;
	}

}

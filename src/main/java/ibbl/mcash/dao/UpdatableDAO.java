package ibbl.mcash.dao;

import ibbl.mcash.Exception.DaoException;
import ibbl.mcash.bean.Entity;

/**
 * Both update overloads declare only DaoException, so a version mismatch reaches callers through
 * that type. The result is typed as the caller's own subtype T, so the returned instance needs no
 * cast.
 */
public interface UpdatableDAO<E extends Entity> {

    /**
     * Update the entity. The <tt>version</tt> of the entity is compared with the version in the database.
     * If there is a discrpancy an {@link OptimisticLockException OptimisticLockException} is thrown.
     * If the version is not set the check is not made and update is done unconditionally.
     * <br/><b>Note:</b> the version number is inced before update is done.
     *
     * @param entity entity
     * @throws DaoException OptimisticLockException 
     */
    public <T extends E> T update( T entity ) throws DaoException;

    /**
     * Update the entity. The <tt>version</tt> of the entity is compared with the version in the database.
     * If there is a discrpancy an {@link OptimisticLockException OptimisticLockException} is thrown.
     * If the version is not set the check is not made and update is done unconditionally.
     * <br/><b>Note:</b> the version number is inced before update is done.
     *
     * @param entity entity
     * @throws DaoException OptimisticLockException
     */
    public <T extends E> T update( T entity, boolean optVerTurnedOff ) throws DaoException;
}

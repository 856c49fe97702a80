package ibbl.mcash.dao;

import ibbl.mcash.Exception.DaoException;
import ibbl.mcash.Exception.EntityNotFoundException;
import ibbl.mcash.Exception.UnexpectedEntityException;
import ibbl.mcash.bean.Entity;

/**
 * This interface is not generic itself. Each method binds E from its argument, so fetch and reload
 * return the same static type that was passed in, and one instance can serve every entity class.
 * clearCache flushes before clearing, so pending changes are written first. Entities held from
 * before that call are then no longer attached to the session.
 */
public interface FetchDAO {


    /**
     * Flushes the current session and clears cache. Use this method with care after flush all objects on session are
     * cleared!
     */
    void clearCache();


    /**
     * Returns true if the argument is an initialized instance of an persistent class, otherwise returns false. Note
     * that a proxy instance can be returned if lazy loading is enabled.
     *
     * @param proxy Proxy
     * @return true | false
     * @throws DaoException DaoException
     */
    boolean isInitialized( Object proxy ) throws DaoException;


    /**
     * Return the persistent instance of the given entity class with the given identifier, assuming that the instance
     * exists. Attach the entity to the hibernate session.
     * <p><i>Note:
     * If this method is  intended to be used for reloading instance to show the latest data or to remove the entity from
     * the hibernate cache use {@link #removeFromCache(Entity)} and {@link #reload(Entity)}.
     * </i></p>
     *
     * @param ref entity
     * @return Entity
     * @throws UnexpectedEntityException UnexpectedEntityException
     * @throws EntityNotFoundException   EntityNotFoundException
     * @throws DaoException              DAOException
     */
    <E extends Entity> E fetch( E ref ) throws UnexpectedEntityException, EntityNotFoundException, DaoException;


    /**
     * Return a fresh instance of the given entity. If you need to unmerged the instance without fluschint session use
     * reload(Long).
     *
     * @param ref entity
     * @throws UnexpectedEntityException UnexpectedEntityException
     * @throws EntityNotFoundException   EntityNotFoundException
     * @throws DaoException              DAOException
     */
    <E extends Entity> E reload( E ref ) throws UnexpectedEntityException, EntityNotFoundException, DaoException;


    /**
     * Locks the hibernate session cache and remove the the instance from Cache.
     *
     * @param entity entity
     */
    void removeFromCache( Entity entity );


}

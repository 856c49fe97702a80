package ibbl.mcash.dao;

import ibbl.mcash.Exception.DaoException;
import ibbl.mcash.Exception.EntityNotFoundException;
import ibbl.mcash.bean.Entity;

import java.util.Collection;

/**
 * Each load method picks its return type T at the call site. The cast is unchecked, so asking for
 * the wrong subtype of E fails with ClassCastException where the result is assigned, not inside
 * load.
 */
public interface BaseDAO<E extends Entity> {


    /**
     * Load and return an entity with the identifier as the primary key.
     *
     * @param id PK
     * @return Entity
     * @throws DaoException               DAOException
     * @throws EntityNotFoundException    EntityNotFoundException
     */
    <T extends E> T load(Long id) throws DaoException, EntityNotFoundException;

    /**
     * Load and return a list of entities with the identifiers as the primary keys.
     *
     * @param ids PK
     * @return Entity list
     * @throws DaoException               DAOException
     * @throws EntityNotFoundException    EntityNotFoundException
     */
    <T extends E> Collection<T> load(Collection<Long> ids) throws DaoException, EntityNotFoundException;

    /**
     * Load and return a fresh unmerged entity with the identifier as the primary key.
     *
     * @param id PK
     * @return Entity
     * @throws DaoException               DAOException
     * @throws EntityNotFoundException    EntityNotFoundException
     */
    <T extends E> T reload(Long id) throws DaoException, EntityNotFoundException;

}

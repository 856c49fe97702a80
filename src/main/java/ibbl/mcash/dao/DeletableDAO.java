package ibbl.mcash.dao;

import ibbl.mcash.Exception.DaoException;
import ibbl.mcash.bean.Entity;

/**
 * Calling delete with no ids passes an empty array, not null. delete(true) on its own resolves to
 * the flush overload with an empty id array.
 */
public interface DeletableDAO<E extends Entity>{
    
    /**
     * 
     * @param ids Ids
     * @return the number of deleted entities
     * @throws DaoException  DAOException
     */
    int delete( Long... ids ) throws DaoException;

    /**
     *
     * @param ids Ids
     * @param flush flush
     * @return the number of deleted entities
     * @throws DaoException  DAOException
     *
     */
    int delete( boolean flush, Long... ids ) throws DaoException;
    
}

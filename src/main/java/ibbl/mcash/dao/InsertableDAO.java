package ibbl.mcash.dao;

import ibbl.mcash.Exception.DaoException;
import ibbl.mcash.bean.Entity;

public interface InsertableDAO<E extends Entity> {
	
	
    /**
     * Insert the given entity to the Table directly. The id is not automatically generated if not specified.
     * ID generation should be managed by a big app. Also the version should be managed by client apps and it will
     * be '1' by default. 
     *  
     */
    public <T extends E> T insert( T entity ) throws DaoException;

    
    /**
     * Takes rollbackIfExists on top of insert(T). The result is typed as the caller's own subtype
     * T, so it needs no cast.
     */
    public <T extends E> T insert( T entity, boolean rollbackIfExists ) throws DaoException;
}

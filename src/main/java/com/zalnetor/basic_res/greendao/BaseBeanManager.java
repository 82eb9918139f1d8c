package com.zalnetor.basic_res.greendao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Base of the table managers: wraps one greenDAO DAO for entities of type T with keys of type K.
 */
public class BaseBeanManager<T, K> {

    private final AbstractDao<T, K> mDao;

    public BaseBeanManager(AbstractDao dao) {
        mDao = dao;
    }

    /**
     * Inserts the entity, or replaces the row that has its key.
     */
    public void saveOrUpdate(T item) {
        mDao.insertOrReplace(item);
    }

    public void update(T item) {
        mDao.update(item);
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }
}

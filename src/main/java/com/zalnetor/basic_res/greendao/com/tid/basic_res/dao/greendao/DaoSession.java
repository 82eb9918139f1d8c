/*
 * Holds one DAO per entity class for a single session. Each DAO is built from its own copy of the
 * master's config, so identity caches are not shared between sessions. The constructor clones and
 * scopes the five configs, builds the DAOs against this session, and then registers each one under
 * its entity class so that the generic session methods can find it.
 */
package com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.FunValueBean;
import com.zalnetor.basic_res.dao.greendao.ModelsBean;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These copies belong to this session alone; the map passed in stays shared by the master and
     * every other session.
     */
    private final DaoConfig brandBeanDaoConfig;
    private final DaoConfig funValueBeanDaoConfig;
    private final DaoConfig modelsBeanDaoConfig;
    private final DaoConfig offlineBeanDaoConfig;
    private final DaoConfig walkieBeanDaoConfig;

    private final BrandBeanDao brandBeanDao;
    private final FunValueBeanDao funValueBeanDao;
    private final ModelsBeanDao modelsBeanDao;
    private final OfflineBeanDao offlineBeanDao;
    private final WalkieBeanDao walkieBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that the master did not register, which would fail here
        // at clone; cloning keeps initIdentityScope from altering the master's shared config.
        brandBeanDaoConfig = daoConfigMap.get(BrandBeanDao.class).clone();
        brandBeanDaoConfig.initIdentityScope(type);

        funValueBeanDaoConfig = daoConfigMap.get(FunValueBeanDao.class).clone();
        funValueBeanDaoConfig.initIdentityScope(type);

        modelsBeanDaoConfig = daoConfigMap.get(ModelsBeanDao.class).clone();
        modelsBeanDaoConfig.initIdentityScope(type);

        offlineBeanDaoConfig = daoConfigMap.get(OfflineBeanDao.class).clone();
        offlineBeanDaoConfig.initIdentityScope(type);

        walkieBeanDaoConfig = daoConfigMap.get(WalkieBeanDao.class).clone();
        walkieBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope set, since each DAO takes its
        // identity cache from its config.
        brandBeanDao = new BrandBeanDao(brandBeanDaoConfig, this);
        funValueBeanDao = new FunValueBeanDao(funValueBeanDaoConfig, this);
        modelsBeanDao = new ModelsBeanDao(modelsBeanDaoConfig, this);
        offlineBeanDao = new OfflineBeanDao(offlineBeanDaoConfig, this);
        walkieBeanDao = new WalkieBeanDao(walkieBeanDaoConfig, this);

        // Maps the entity class to its DAO; without this, session-level calls given a BrandBean
        // could not find their DAO.
        registerDao(BrandBean.class, brandBeanDao);
        registerDao(FunValueBean.class, funValueBeanDao);
        registerDao(ModelsBean.class, modelsBeanDao);
        registerDao(OfflineBean.class, offlineBeanDao);
        registerDao(WalkieBean.class, walkieBeanDao);
    }

    /**
     * Returns the same instance for the whole life of the session.
     */
    public BrandBeanDao getBrandBeanDao() {
        return brandBeanDao;
    }

    public FunValueBeanDao getFunValueBeanDao() {
        return funValueBeanDao;
    }

    public ModelsBeanDao getModelsBeanDao() {
        return modelsBeanDao;
    }

    public OfflineBeanDao getOfflineBeanDao() {
        return offlineBeanDao;
    }

    public WalkieBeanDao getWalkieBeanDao() {
        return walkieBeanDao;
    }

}

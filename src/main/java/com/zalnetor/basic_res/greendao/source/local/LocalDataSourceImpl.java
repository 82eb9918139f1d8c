/*
 * Implements LocalDataSource over one greenDAO session. Model-UI and function calls pass straight
 * through to ModelManager and FunsManager, while brands, radios and offline plans are queried and
 * written here through their DAOs. getInstance creates the single shared object lazily, opening
 * walkie.db on first use and keeping it in a static field that is never reset. Offline plans are
 * found by programId rather than by their _id key, and saveOfflineData reuses the stored row's key
 * for a programId already present so that lookups by programId can use unique(). All calls run
 * synchronously on the caller's thread.
 */
package com.zalnetor.basic_res.greendao.source.local;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.ModelsBean;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;
import com.zalnetor.basic_res.greendao.BeanManager.FunsManager;
import com.zalnetor.basic_res.greendao.BeanManager.ModelManager;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.BrandBeanDao;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.DaoMaster;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.DaoSession;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.OfflineBeanDao;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.WalkieBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.Map;

/**
 * LocalDataSource over the app's greenDAO database "walkie.db".
 */
public class LocalDataSourceImpl implements LocalDataSource {

    /**
     * File name given to DevOpenHelper; a different name would make the app open a separate
     * database without the existing rows.
     */
    private static final String DB_NAME = "walkie.db";

    /**
     * volatile so that a thread seeing a non-null INSTANCE in the unlocked check also sees the
     * fields set by the constructor.
     */
    private volatile static LocalDataSourceImpl INSTANCE = null;

    private final ModelManager modelManager;
    private final FunsManager funsManager;
    private final BrandBeanDao brandDao;
    private final WalkieBeanDao walkieDao;
    private final OfflineBeanDao offlineDao;

    /**
     * All five helpers are taken from the one session passed in, so they share its database and
     * its entity cache.
     */
    private LocalDataSourceImpl(DaoSession session) {
        modelManager = new ModelManager(session.getModelsBeanDao());
        funsManager = new FunsManager(session.getFunValueBeanDao());
        brandDao = session.getBrandBeanDao();
        walkieDao = session.getWalkieBeanDao();
        offlineDao = session.getOfflineBeanDao();
    }

    /**
     * The first call opens the database.
     */
    public static LocalDataSourceImpl getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from opening the database twice.
        if (INSTANCE == null) {
            synchronized (LocalDataSourceImpl.class) {
                if (INSTANCE == null) {
                    // Utils.getContext() must already return a context by the first call;
                    // getWritableDb() creates the database file if needed before the session is
                    // built on it.
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getContext(), DB_NAME);
                    INSTANCE = new LocalDataSourceImpl(new DaoMaster(helper.getWritableDb()).newSession());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void saveModelName(String modelName) {
        modelManager.saveModelName(modelName);
    }

    @Override
    public void saveModelUIData(ModelsBean modelsBean) {
        modelManager.saveOrUpdate(modelsBean);
    }

    @Override
    public void saveModelUICH(String modelName, String ch) {
        modelManager.saveModelUICH(modelName, ch);
    }

    @Override
    public void saveModelUIOP(String modelName, String op) {
        modelManager.saveModelUIOP(modelName, op);
    }

    @Override
    public void saveModelUIOP_A(String modelName, String op) {
        modelManager.saveModelUIOP_A(modelName, op);
    }

    @Override
    public void saveModelUIOP_B(String modelName, String op) {
        modelManager.saveModelUIOP_B(modelName, op);
    }

    @Override
    public void saveModelUIOP_D(String modelName, String op) {
        modelManager.saveModelUIOP_D(modelName, op);
    }

    @Override
    public void saveModelUIOP_FM(String modelName, String op) {
        modelManager.saveModelUIOP_FM(modelName, op);
    }

    @Override
    public ModelsBean getModelUIData(String modelName) {
        return modelManager.getModelUIData(modelName);
    }

    @Override
    public String getUIVlaue(String modelName, String tag) {
        return modelManager.getUIVlaue(modelName, tag);
    }

    @Override
    public boolean isModelUIDataNull(String modelName) {
        return modelManager.isModelUINull(modelName);
    }

    @Override
    public void saveFunData(String modelName, Map<String, String> map) {
        funsManager.saveFunData(modelName, map);
    }

    @Override
    public String getFunData(String modelName) {
        return funsManager.getFunData(modelName);
    }

    @Override
    public Map<String, String> getFunDataMap(String modelName) {
        return funsManager.getFunDataMap(modelName);
    }

    @Override
    public void saveFunCH(String modelName, String ch) {
        funsManager.saveFunCH(modelName, ch);
    }

    @Override
    public void saveFunOp(String modelName, String op) {
        funsManager.saveFunOp(modelName, op);
    }

    @Override
    public void saveFunOp_A(String modelName, String op) {
        funsManager.saveFunOp_A(modelName, op);
    }

    @Override
    public void saveFunOp_B(String modelName, String op) {
        funsManager.saveFunOp_B(modelName, op);
    }

    @Override
    public void saveFunOp_D(String modelName, String op) {
        funsManager.saveFunOp_D(modelName, op);
    }

    @Override
    public void saveFunOp_FM(String modelName, String op) {
        funsManager.saveFunOp_FM(modelName, op);
    }

    @Override
    public String getValues(String modelName, String tag) {
        return funsManager.getValues(modelName, tag);
    }

    @Override
    public void saveBrandAndWalkie(String brandName, String seriesName, String walkieName) {
        // The ID returned by saveBrand becomes the radio's brand id, so the brand row is written
        // before the radio that refers to it.
        saveWalkie(saveBrand(brandName), seriesName, walkieName);
    }

    @Override
    public Long saveBrand(String brandName) {
        // unique() returns null when no brand has the name and throws if more than one does, so
        // brand names must stay distinct.
        BrandBean brand = brandDao.queryBuilder().where(BrandBeanDao.Properties.Name.eq(brandName)).unique();
        if (brand == null) {
            // A new brand has a null ID, so insertOrReplace inserts it and the new row id is
            // written back into the object for the return below.
            brand = new BrandBean(null, brandName, Utils.getVersionName());
        } else {
            // An existing brand keeps its ID, so insertOrReplace rewrites that same row with the
            // current version name.
            brand.setVsersion(Utils.getVersionName());
        }
        brandDao.insertOrReplace(brand);
        // Read after the write so that a newly inserted brand returns its freshly assigned id.
        return brand.getID();
    }

    @Override
    public void saveWalkie(Long brandId, String seriesName, String walkieName) {
        // Duplicates are judged on brand id and model name only. Because seriesName is not
        // compared, a repeat call with a different series neither adds a row nor changes the
        // stored series.
        long count = walkieDao.queryBuilder().where(WalkieBeanDao.Properties.BID.eq(brandId),
                WalkieBeanDao.Properties.WalkieName.eq(walkieName)).count();
        if (count == 0) {
            // The WalkieBean constructor takes walkieName before seriesName, the reverse of this
            // method's parameter order.
            walkieDao.insert(new WalkieBean(null, brandId, walkieName, seriesName));
        }
    }

    @Override
    public List<BrandBean> getBrands() {
        return brandDao.loadAll();
    }

    @Override
    public List<WalkieBean> getWalkie(Long brandId) {
        return walkieDao.queryBuilder().where(WalkieBeanDao.Properties.BID.eq(brandId)).list();
    }

    @Override
    public void saveOfflineData(OfflineBean bean) {
        OfflineBean stored = getOffline(bean.getProgramId());
        // Reusing the stored row's _id makes insertOrReplace overwrite that row. For example, a
        // bean with programId 7, when 7 is stored at _id 3, gets ID 3 and replaces row 3, while a
        // programId not yet stored gets a null ID and a new row. Either way, any ID the caller had
        // set on the bean is overwritten.
        bean.setID(stored == null ? null : stored.getID());
        offlineDao.insertOrReplace(bean);
    }

    @Override
    public List<OfflineBean> getOfflineDataList(String programName, String programType) {
        // The type is always matched exactly; only the name filter below is optional.
        QueryBuilder<OfflineBean> query = offlineDao.queryBuilder().where(OfflineBeanDao.Properties.ProgramType.eq(programType));
        if (!StringUtils.isEmpty(programName)) {
            // Wrapping the text in % gives a substring match, e.g. "abc" becomes LIKE '%abc%'; any
            // % or _ inside programName also act as SQL wildcards.
            query.where(OfflineBeanDao.Properties.ProgramName.like("%" + programName + "%"));
        }
        return query.list();
    }

    @Override
    public boolean exist(int programId) {
        return getOffline(programId) != null;
    }

    @Override
    public void changeName(int programId, String programName) {
        OfflineBean bean = getOffline(programId);
        // For an unknown programId nothing is written and no error is raised; updateOfflineData
        // behaves the same way.
        if (bean != null) {
            bean.setProgramName(programName);
            // update finds the row by the _id that the loaded bean carries, so the programId
            // lookup above must come first.
            offlineDao.update(bean);
        }
    }

    @Override
    public void updateOfflineData(int programId, String protocol, String uiValue) {
        OfflineBean bean = getOffline(programId);
        if (bean != null) {
            bean.setProtocol(protocol);
            bean.setUiValue(uiValue);
            offlineDao.update(bean);
        }
    }

    @Override
    public ProtocolVO getOfflineDataWf(int programId) {
        OfflineBean bean = getOffline(programId);
        // Null when no plan is stored under the programId; otherwise the stored protocol JSON is
        // parsed into a ProtocolVO.
        return bean == null ? null : GsonUtil.GsonToBean(bean.getProtocol(), ProtocolVO.class);
    }

    @Override
    public Map<String, String> getOfflineUIValue(int programId) {
        OfflineBean bean = getOffline(programId);
        // Parses the stored uiValue JSON into a String map, or returns null when no plan is
        // stored.
        return bean == null ? null : GsonUtil.GsonToMaps(bean.getUiValue());
    }

    @Override
    public void deleteOffline(List<OfflineBean> list) {
        // Deletes every bean in the list by its _id within one transaction, so the beans must have
        // been loaded or saved first to carry their keys.
        offlineDao.deleteInTx(list);
    }

    private OfflineBean getOffline(int programId) {
        // unique() returns null when no row matches and throws if more than one row holds this
        // programId; saveOfflineData's key reuse prevents a second row for the same programId.
        return offlineDao.queryBuilder().where(OfflineBeanDao.Properties.ProgramId.eq(programId)).unique();
    }
}

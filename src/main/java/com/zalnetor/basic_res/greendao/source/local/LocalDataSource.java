package com.zalnetor.basic_res.greendao.source.local;

import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.ModelsBean;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;

import java.util.List;
import java.util.Map;

/**
 * The app's local database: per-model UI and function values (ModelManager, FunsManager), the
 * offline brand and radio lists, and plans kept for offline use. Every call returns at once.
 */
public interface LocalDataSource {

    void saveModelName(String modelName);

    void saveModelUIData(ModelsBean modelsBean);

    void saveModelUICH(String modelName, String ch);

    void saveModelUIOP(String modelName, String op);

    void saveModelUIOP_A(String modelName, String op);

    void saveModelUIOP_B(String modelName, String op);

    void saveModelUIOP_D(String modelName, String op);

    void saveModelUIOP_FM(String modelName, String op);

    ModelsBean getModelUIData(String modelName);

    String getUIVlaue(String modelName, String tag);

    boolean isModelUIDataNull(String modelName);

    void saveFunData(String modelName, Map<String, String> map);

    String getFunData(String modelName);

    Map<String, String> getFunDataMap(String modelName);

    void saveFunCH(String modelName, String ch);

    void saveFunOp(String modelName, String op);

    void saveFunOp_A(String modelName, String op);

    void saveFunOp_B(String modelName, String op);

    void saveFunOp_D(String modelName, String op);

    void saveFunOp_FM(String modelName, String op);

    String getValues(String modelName, String tag);

    /**
     * Saves the brand by name and the radio under it. Like saveWalkie, it takes the radio's
     * protocol (series) name before its model name, as IndexVM and SchemeActivity pass them.
     */
    void saveBrandAndWalkie(String brandName, String seriesName, String walkieName);

    /**
     * Stores the brand, or marks the stored one with the current app version; returns its ID.
     */
    Long saveBrand(String brandName);

    /**
     * Stores the radio under the brand unless the brand already has one of that model name. The
     * offline picker then sets the model from walkieName and the protocol from seriesName, as the
     * online picker does from BrandModelBean's brandModelName and frequencyName.
     */
    void saveWalkie(Long brandId, String seriesName, String walkieName);

    List<BrandBean> getBrands();

    List<WalkieBean> getWalkie(Long brandId);

    /**
     * Stores the plan, replacing the stored copy of the same programId.
     */
    void saveOfflineData(OfflineBean bean);

    /**
     * The stored plans of the type, filtered by a part of their name unless programName is empty.
     */
    List<OfflineBean> getOfflineDataList(String programName, String programType);

    boolean exist(int programId);

    void changeName(int programId, String programName);

    void updateOfflineData(int programId, String protocol, String uiValue);

    ProtocolVO getOfflineDataWf(int programId);

    Map<String, String> getOfflineUIValue(int programId);

    void deleteOffline(List<OfflineBean> list);
}

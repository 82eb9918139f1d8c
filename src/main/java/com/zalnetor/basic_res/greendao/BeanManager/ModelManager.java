/*
 * Keeps one ModelsBean row per model name and edits its fields individually. saveModelName creates
 * the row if it is absent, and the saveModelUI methods then change one field and write the bean
 * back with update, so they need that row to exist beforehand. getModelUIData is the read path
 * that getUIVlaue and isModelUINull both use.
 */
package com.zalnetor.basic_res.greendao.BeanManager;

import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.greendao.ModelsBean;
import com.zalnetor.basic_res.greendao.BaseBeanManager;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.ModelsBeanDao;

import org.greenrobot.greendao.AbstractDao;

public class ModelManager extends BaseBeanManager<ModelsBean, Long> {
    public ModelManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * String constants for the table name and SQL statement prefixes; each prefix ends in a space
     * so a name can be appended directly.
     */
    public final static String TABLE_NAME = "MODELS";

    public final static String SELECT_ = "SELECT ";
    public final static String INSERT_ = "INSERT INTO ";
    public final static String UPDATE_ = "UPDATE ";

    /**
     * The looked-up bean is modified without a check, so a row for modelName must already exist,
     * normally created by saveModelName; the same holds for the five methods below.
     */
    public void saveModelUICH(String modelName, String ch) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setCh(ch);
        update(bean);
    }

    public void saveModelUIOP(String modelName, String op) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setOp(op);
        update(bean);
    }

    public void saveModelUIOP_A(String modelName, String op_A) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setOp_a(op_A);
        update(bean);
    }

    public void saveModelUIOP_B(String modelName, String op_B) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setOp_b(op_B);
        update(bean);
    }

    public void saveModelUIOP_D(String modelName, String op_D) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setOp_d(op_D);
        update(bean);
    }

    public void saveModelUIOP_FM(String modelName, String op_FM) {
        ModelsBean bean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        bean.setOp_fm(op_FM);
        update(bean);
    }

    /**
     * Inserts only when no row matches, so repeated calls for the same name leave a single row and
     * do not touch existing field values.
     */
    public void saveModelName(String modelName) {
        ModelsBean modelsBean = queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (modelsBean == null) {
            ModelsBean bean = new ModelsBean();
            bean.setModelName(modelName);
            saveOrUpdate(bean);
        }
    }

    /**
     * There are three outcomes: a null name, or any exception from the query, gives a fresh bean
     * with all fields null, while a name with no matching row gives null, since unique returns
     * null then.
     */
    public ModelsBean getModelUIData(String modelName) {
        try {
            if (modelName == null)
                return new ModelsBean();
            return queryBuilder().where(ModelsBeanDao.Properties.ModelName.eq(modelName)).unique();
        } catch (Exception e) {
            return new ModelsBean();
        }
    }

    public String getUIVlaue(String modelName, String tag) {
        ModelsBean bean = getModelUIData(modelName);
        String result = "";
        // Tags carry a leading underscore and differ from FunsManager's keys; an unrecognised tag
        // leaves result as "".
        switch (tag) {
            case "_ch":
                result = bean.getCh();
                break;
            case "_op":
                result = bean.getOp();
                break;
            case "_op_A段频率模式":
                result = bean.getOp_a();
                break;
            case "_op_B段频率模式":
                result = bean.getOp_b();
                break;
            case "_op_DTMF码":
                result = bean.getOp_d();
                break;
            case "_op_FM":
                result = bean.getOp_fm();
                break;
        }
        return result;
    }

    /**
     * Returns true when there is no row, or when both ch and op are empty; for example, ch "" with
     * op "x" returns false.
     */
    public boolean isModelUINull(String modelName) {
        ModelsBean bean = getModelUIData(modelName);
        if (bean == null)
            return true;
        return StringUtils.isEmpty(bean.getCh()) && StringUtils.isEmpty(bean.getOp());
    }
}

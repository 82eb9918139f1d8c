/*
 * Stores and returns each model's settings as one FunValueBean row, found by an equality query on
 * modelName. saveFunData unpacks a flat map whose "可选功能" entry is itself an encoded map, and
 * getFunData and getFunDataMap rebuild that same nested shape, so both sides must agree on the key
 * strings. The single-field savers and getValues only touch a row that already exists, so
 * saveFunData must run first for a model before they have any effect.
 */
package com.zalnetor.basic_res.greendao.BeanManager;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.greendao.FunValueBean;
import com.zalnetor.basic_res.greendao.BaseBeanManager;
import com.zalnetor.basic_res.greendao.com.tid.basic_res.dao.greendao.FunValueBeanDao;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class FunsManager extends BaseBeanManager<FunValueBean, Long> {

    public FunsManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * Creates the row when no bean matches modelName, which makes this the only method here that
     * adds rows; a null map still saves a row holding just the model name.
     */
    public void saveFunData(String modelName, Map<String, String> map) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value == null) {
            value = new FunValueBean();
            value.setModelName(modelName);
        }
        if (map != null) {
            value.setCh(map.get("信道信息"));
            // The "可选功能" entry arrives as an encoded string and is decoded into a second map. When
            // that string is empty, the stored op fields are left as they were.
            String values = map.get("可选功能");
            if (!StringUtils.isEmpty(values)) {
                Map map1 = GsonUtil.GsonToMaps(values);
                // These four setters run whenever the nested map is present, so a key missing from
                // it overwrites the stored value with null.
                value.setOp((String) map1.get("可选功能"));
                value.setOp_a((String) map1.get("A段频率模式"));
                value.setOp_b((String) map1.get("B段频率模式"));
                value.setOp_d((String) map1.get("DTMF码"));
                // FM is only written when non-empty, so an absent FM keeps the previously stored
                // value instead of clearing it.
                if (!StringUtils.isEmpty((CharSequence) map1.get("FM"))) {
                    value.setOp_fm((String) map1.get("FM"));
                }
            }
        }
        saveOrUpdate(value);
    }

    /**
     * Returns the encoded form of the map built below, and with no matching row that is the
     * encoding of an empty map. Example: ch "X", op "Y", and op_a and op_fm empty gives "信道信息" ->
     * "X" and "可选功能" -> encoded {"可选功能": "Y"}.
     */
    public String getFunData(String modelName) {
        Map<String, String> map = new HashMap<>();
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            map.put("信道信息", value.getCh());
            Map<String, String> map1 = new HashMap<>();
            map1.put("可选功能", value.getOp());
            // The three entries are emitted together and gated only on op_a being non-empty, so
            // op_b and op_d are dropped whenever op_a is empty.
            if (!StringUtils.isEmpty(value.getOp_a())) {
                map1.put("A段频率模式", value.getOp_a());
                map1.put("B段频率模式", value.getOp_b());
                map1.put("DTMF码", value.getOp_d());
            }
            if (!StringUtils.isEmpty(value.getOp_fm()))
                map1.put("FM", value.getOp_fm());
            map.put("可选功能", GsonUtil.GsonString(map1));
        }
        return GsonUtil.GsonString(map);
    }

    /**
     * Builds the same nesting as getFunData but returns the outer map itself; an unknown model
     * yields an empty map, not null.
     */
    public Map<String, String> getFunDataMap(String modelName) {
        Map<String, String> map = new HashMap<>();
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            map.put("信道信息", value.getCh());
            Map<String, String> map1 = new HashMap<>();
            map1.put("可选功能", value.getOp());
            if (!StringUtils.isEmpty(value.getOp_a())) {
                map1.put("A段频率模式", value.getOp_a());
                map1.put("B段频率模式", value.getOp_b());
                map1.put("DTMF码", value.getOp_d());
            }
            if (!StringUtils.isEmpty(value.getOp_fm()))
                map1.put("FM", value.getOp_fm());
            map.put("可选功能", GsonUtil.GsonString(map1));
        }
        return map;
    }

    /**
     * Like the other single-field savers below, this does nothing when no row exists for the model
     * instead of creating one.
     */
    public void saveFunCH(String modelName, String ch) {
        KLog.e("saveFunCH为null==" + modelName);
        if (modelName == null)
            return;
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setCh(ch);
            saveOrUpdate(value);
        }
    }

    public void saveFunOp(String modelName, String op) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setOp(op);
            saveOrUpdate(value);
        }
    }

    public void saveFunOp_A(String modelName, String op) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setOp_a(op);
            saveOrUpdate(value);
        }
    }

    public void saveFunOp_B(String modelName, String op) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setOp_b(op);
            saveOrUpdate(value);
        }
    }

    public void saveFunOp_D(String modelName, String op) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setOp_d(op);
            saveOrUpdate(value);
        }
    }

    public void saveFunOp_FM(String modelName, String op) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            value.setOp_fm(op);
            saveOrUpdate(value);
        }
    }

    /**
     * Maps a key string from the saved map layout to its field. An unknown model or an
     * unrecognised tag returns "", while a matching field that was never set returns null.
     */
    public String getValues(String modelName, String tag) {
        FunValueBean value = queryBuilder().where(FunValueBeanDao.Properties.ModelName.eq(modelName)).unique();
        if (value != null) {
            switch (tag) {
                case "信道信息":
                    return value.getCh();
                case "可选功能":
                    return value.getOp();
                case "A段频率模式":
                    return value.getOp_a();
                case "B段频率模式":
                    return value.getOp_b();
                case "DTMF码":
                    return value.getOp_d();
                case "FM":
                    return value.getOp_fm();
            }
        }
        return "";
    }
}

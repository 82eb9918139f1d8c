/*
 * Describes one setting field: id, name and English name, a field name, an operation code and a
 * list of FrequencyDataVOSBean options. Each option pairs an int id with a value and its English
 * counterpart, so the list holds the choices in both languages.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class SystemBean {
    private int id;
    private String name;
    private String englishName;
    private String fieldName;
    /**
     * A raw int code; this class defines no meaning for its values.
     */
    private int operation;
    private List<FrequencyDataVOSBean> frequencyDataVOS;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getOperation() {
        return operation;
    }

    /**
     * Returns the list itself, which is null until assigned, so callers should check before
     * iterating.
     */
    public List<FrequencyDataVOSBean> getFrequencyDataVOS() {
        return frequencyDataVOS;
    }

    public static class FrequencyDataVOSBean {
        /**
         * Primitive int, so an option with no id reads as 0.
         */
        private int frequencyDataId;
        private String dataValue;
        private String dataEnglishValue;

        public int getFrequencyDataId() {
            return frequencyDataId;
        }

        public String getDataValue() {
            return dataValue;
        }

        public String getDataEnglishValue() {
            return dataEnglishValue;
        }
    }
}

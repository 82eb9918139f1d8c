/*
 * Mirrors FunValueBean field for field as a separate stored row. ModelManager looks it up by
 * modelName through ModelsBeanDao and edits it one field at a time, and it carries no logic beyond
 * getters and setters.
 */
package com.zalnetor.basic_res.dao.greendao;

public class ModelsBean {
    /**
     * saveModelName leaves this null on the bean it creates and passes that bean to saveOrUpdate.
     */
    private Long ID;

    private String modelName;
    private String ch;
    private String op;
    private String op_a;
    private String op_b;
    private String op_d;
    private String op_fm;

    public ModelsBean(Long ID, String modelName, String ch, String op, String op_a, String op_b,
            String op_d, String op_fm) {
        this.ID = ID;
        this.modelName = modelName;
        this.ch = ch;
        this.op = op;
        this.op_a = op_a;
        this.op_b = op_b;
        this.op_d = op_d;
        this.op_fm = op_fm;
    }

    /**
     * ModelManager uses this both for new rows and as the empty fallback from getModelUIData,
     * where every field reads null.
     */
    public ModelsBean() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCh() {
        return this.ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getOp() {
        return this.op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOp_a() {
        return this.op_a;
    }

    public void setOp_a(String op_a) {
        this.op_a = op_a;
    }

    public String getOp_b() {
        return this.op_b;
    }

    public void setOp_b(String op_b) {
        this.op_b = op_b;
    }

    public String getOp_d() {
        return this.op_d;
    }

    public void setOp_d(String op_d) {
        this.op_d = op_d;
    }

    public String getOp_fm() {
        return this.op_fm;
    }

    public void setOp_fm(String op_fm) {
        this.op_fm = op_fm;
    }

}

/*
 * Carries per-task settings as a serializable bean: two string arrays, a role list, two boolean
 * flags and a class-name string. Each field is read through a getter and written through a setter
 * that returns the same instance, so calls can be chained.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.util.List;

public class UserTaskInfo implements Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize; changing it
     * makes Java reject old streams with InvalidClassException.
     */
    private static final long serialVersionUID = -4277554850004886085L;
    
    /**
     * The arrays and the list are stored and returned by reference, not copied, so a caller that
     * edits them after a setter or getter call changes this object's state.
     */
    private String[] taskid;
    private String[] nextstatus;
    private List<String> roles;
    private boolean hasitemlevelprocessallowed;
    private boolean hasselfuseraccess;
    private String validationclass;
    
    public String[] getTaskid() {
        return taskid;
    }
    public String[] getNextstatus() {
        return nextstatus;
    }
    public List<String> getRoles() {
        return roles;
    }
    public boolean isHasitemlevelprocessallowed() {
        return hasitemlevelprocessallowed;
    }
    public boolean isHasselfuseraccess() {
        return hasselfuseraccess;
    }
    public String getValidationclass() {
        return validationclass;
    }
    public UserTaskInfo setTaskid(String[] taskid) {
        this.taskid = taskid;
        return this;
    }
    public UserTaskInfo setNextstatus(String[] nextstatus) {
        this.nextstatus = nextstatus;
        return this;
    }
    public UserTaskInfo setRoles(List<String> roles) {
        this.roles = roles;
        return this;
    }
    public UserTaskInfo setHasitemlevelprocessallowed(boolean hasitemlevelprocessallowed) {
        this.hasitemlevelprocessallowed = hasitemlevelprocessallowed;
        return this;
    }
    public UserTaskInfo setHasselfuseraccess(boolean hasselfuseraccess) {
        this.hasselfuseraccess = hasselfuseraccess;
        return this;
    }
    public UserTaskInfo setValidationclass(String validationclass) {
        this.validationclass = validationclass;
        return this;
    }
}

package com.fenrotec.entity;

/**
 * Stand-in for the plug-in host's role record, handed to the role plug-in.
 */
public class QGRoleInfo {
    private final String roleLevel;

    public QGRoleInfo(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}

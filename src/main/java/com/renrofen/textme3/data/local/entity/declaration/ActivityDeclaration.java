/*
 * What a BaseActivity declares about itself in createDeclaration(): its layout, optional window
 * type and flags, the container its fragments go in, a nested fragment to show first, and the
 * permissions to ask for when it is created (with the callback that hears the result). Values
 * left unset stay -1 (or null), which BaseActivity and FragmentNavigator read as "not declared".
 */
package com.renrofen.textme3.data.local.entity.declaration;

import com.renrofen.textme3.data.local.manager.permission.PermissionManager;

import java.util.Arrays;

public class ActivityDeclaration {

    private final int layoutResourceId;
    private int windowsType = -1;
    private int flags = -1;
    private int defaultFragmentContainerId = -1;
    private String nestedFragmentTag;
    private String[] permissions;
    private PermissionManager.PermissionCallback permissionsListener;
    private int permissionsRequestCode;

    public ActivityDeclaration(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public ActivityDeclaration withWindowsType(int windowsType) {
        this.windowsType = windowsType;
        return this;
    }

    public ActivityDeclaration withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public ActivityDeclaration withDefaultFragmentContainerId(int defaultFragmentContainerId) {
        this.defaultFragmentContainerId = defaultFragmentContainerId;
        return this;
    }

    public ActivityDeclaration withNestedFragment(String nestedFragmentTag) {
        this.nestedFragmentTag = nestedFragmentTag;
        return this;
    }

    public ActivityDeclaration withPermissions(PermissionManager.PermissionCallback listener, int requestCode, String... permissions) {
        this.permissionsListener = listener;
        this.permissionsRequestCode = requestCode;
        this.permissions = permissions;
        return this;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    public int getWindowsType() {
        return windowsType;
    }

    public int getFlags() {
        return flags;
    }

    public int getContentContainerId() {
        return defaultFragmentContainerId;
    }

    public String getNestedFragmentTag() {
        return nestedFragmentTag;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public PermissionManager.PermissionCallback getPermissionsListener() {
        return permissionsListener;
    }

    public int getPermissionsRequestCode() {
        return permissionsRequestCode;
    }

    @Override
    public String toString() {
        return "ActivityDeclaration{" +
                "layoutResourceId=" + layoutResourceId +
                ", windowsType=" + windowsType +
                ", flags=" + flags +
                ", defaultFragmentContainerId=" + defaultFragmentContainerId +
                ", nestedFragmentTag='" + nestedFragmentTag + '\'' +
                ", permissions=" + Arrays.toString(permissions) +
                '}';
    }
}

package com.renrofen.textme3.data.remote.retrofit.core.response;

import com.renrofen.textme3.data.remote.retrofit.core.response.base.AbstractProfilePictureResponse;

import java.io.File;

/**
 * Response storing the result of the {@code ChangeProfilePictureRequest}. The repository adds the
 * local picture file it sent (none after a delete) and whether the avatar was deleted; neither
 * comes from the server.
 */
public class ChangeProfilePictureResponse extends AbstractProfilePictureResponse {

    private transient File file;

    private transient boolean avatarDeleted;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isAvatarDeleted() {
        return avatarDeleted;
    }

    public void setAvatarDeleted(boolean avatarDeleted) {
        this.avatarDeleted = avatarDeleted;
    }
}

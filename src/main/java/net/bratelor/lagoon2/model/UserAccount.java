package net.bratelor.lagoon2.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * What the registration steps collect and hand on from one step to the next in the intent extra
 * "arg_profile_data": the parent's account (name, e-mail, password) and the child's profile
 * (name, age group, gender, avatar).
 */
public class UserAccount implements Serializable {

    // the parent's account
    public String firstName;
    public String lastName;
    /** the parent's e-mail, which is also the parent's log-in */
    public String email;
    public String password;
    public String userHash;

    // the child's profile
    public long profileId;
    public int profileIndex;
    public String name;
    /** 1 to 4, see LockerHelper.getAgeRangeLabel */
    public byte ageGroup;
    /** 1 girl, 2 boy, see LockerHelper.getGenderCode */
    public int gender;
    /** id of a predefined avatar, or null for an own picture */
    public Long systemAvatar;

    /** Uri is not serializable, so the picture is kept as its text */
    private String avatarUri;

    public Uri getAvatarUri() {
        return avatarUri != null ? Uri.parse(avatarUri) : null;
    }

    public void setAvatarUri(Uri uri) {
        avatarUri = uri != null ? uri.toString() : null;
    }
}

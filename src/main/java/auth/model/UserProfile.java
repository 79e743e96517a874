package auth.model;

/**
 * Passed to the string conversion in LoginManager.buildUserJson.
 */
public class UserProfile {

    public UserProfile(String user_id, String email, String display_name, String avatar) {
    }
}

/*
 * Data holder that Gson turns into JSON in LoginManager; its field names become the JSON keys, so
 * renaming one changes the output.
 */
package auth.model;

public class UserProfile {

    public String user_id;
    public String email;
    public String display_name;
    public String avatar;

    public UserProfile(String user_id, String email, String display_name, String avatar) {
        this.user_id = user_id;
        this.email = email;
        this.display_name = display_name;
        this.avatar = avatar;
    }
}

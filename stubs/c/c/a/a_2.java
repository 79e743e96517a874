// Stand-in for the JSON helper that LoginManager calls: the object's fields as JSON, through Gson.
package c.c.a;

import com.google.gson.Gson;

public class a_2 {
    public static String p(Object object) {
        return new Gson().toJson(object);
    }
}

/*
 * Shows a fixed text message as a long-duration toast using the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class Sarkozy {
    /**
     * Call from a thread with a Looper, usually the main thread, or Toast.makeText fails.
     */
    public static void toast(Context context){
        Toast.makeText(context, "示例团队，玩家最喜爱的破解团队~\r\n官方群号123456789", Toast.LENGTH_LONG).show();
    }

}

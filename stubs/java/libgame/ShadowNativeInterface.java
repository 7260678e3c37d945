package libgame;

import com.obvelia.jni.NativeInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the C++ game (libgame): under Robolectric, registered with shadows= in
 * robolectric.properties, it receives NativeInterface.payResult, prints each result and keeps it
 * for whoever plays the game's part.
 */
@Implements(NativeInterface.class)
public class ShadowNativeInterface {

    public static final List<String> results = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected static void payResult(int id, boolean ok, boolean ok2) {
        String result = "payResult(" + id + ", " + ok + ", " + ok2 + ")";
        System.out.println("game: " + result);
        results.add(result);
    }
}

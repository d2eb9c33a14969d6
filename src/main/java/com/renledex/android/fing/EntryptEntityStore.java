package com.renledex.android.fing;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Serializable values kept under the app's files dir, one file per key, so they survive a
 * restart. The file name is a UUID made from the key, which fits any key length.
 */
public class EntryptEntityStore {

    public static final String TAG = "EntryptEntityStore";

    public static void put(String key, String value) {
        save(key, value);
    }

    public static void putEntity(String key, Serializable value) {
        save(key, value);
    }

    public static void save(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + key, e);
        }
    }

    /**
     * The stored value, or null when the key is missing or unreadable.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "cannot read " + key, e);
            return null;
        }
    }

    public static Object getEntity(String key) {
        return get(key);
    }

    public static void removeEntity(String key) {
        file(key).delete();
    }

    private static File file(String key) {
        File dir = new File(AppContextProvider.getContext().getFilesDir(), "entity_store");
        dir.mkdirs();
        return new File(dir, UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}

/*
 * Keeps preferences in an in-memory map guarded by this object's lock, answers reads from it, and
 * writes the whole map to an XML file on commit. Editors come from edit and work against this
 * instance, and replaceMap swaps in a newly loaded map. commit guards against partial writes with
 * a backup file: the last good file becomes the backup and is deleted only after the new file is
 * fully written, so a failed write leaves the backup to restore from.
 */
package com.velnonor.world.xmlprefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

final class XmlPreferences implements PrefsReader {

	Map map;
    private final int mode;
    private static final Object lock = new Object();
    /**
     * Weak keys let a listener be garbage-collected without being removed explicitly.
     */
    WeakHashMap<PrefsListener, Object> listeners;
    private final File file;
    private final File backupFile;
	private boolean dirty = false;


	XmlPreferences(File f, Map initialCopy) {
		
		file = f;
        backupFile = BackupFiles.backupOf(file);
        mode = 0;
        // A null initial map starts empty; otherwise the given map itself is stored, not a copy.
        map = (initialCopy == null ? new HashMap() : initialCopy);
        listeners = new WeakHashMap<PrefsListener, Object>();
	}
	
	/**
	 * Returns null instead of throwing; after the first failure it creates only the immediate
	 * parent directory and tries once more.
	 */
	private static FileOutputStream openOutputStream(File file) {

        FileOutputStream f = null;

        try {
            f = new FileOutputStream(file);
        } catch (FileNotFoundException e) {

            // Maybe the directory doesn't exit, try to create it
            File parent = file.getParentFile();
            boolean r = parent.mkdir();
            if (!r) {
                return null;
            }

            try {
                f = new FileOutputStream(file);
            } catch (FileNotFoundException e2) {
                return null;
            }
        }

        return f;
	}



	final boolean commit() {

		// Rename the current file so it may be used
        // as a backup during the next read
		if (file.exists()) {
            // An existing backup is kept as the last good copy, so the current file is deleted
            // instead of renamed over it.
            if (!backupFile.exists()) {
                if (!file.renameTo(backupFile)) {
                    return false;
                }
            } else {
                file.delete();
            }
        }

        // Attempt to write the file, delete the backup and return true as atomically
        // as possible.  If any exception occurs, delete the new file; next time we
        // will restore from the backup.
        FileOutputStream str = null;
        try {
            str = openOutputStream(file);
            if (str == null) {
                return false;
            }
            
            Map mapToWriteToDisk = map;

            XmlSerializer serializer = new PrefsXmlSerializer();
            serializer.setOutput(str, "utf-8");
            serializer.startDocument(null, true);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            XmlMapWriter.write(mapToWriteToDisk, null, serializer);
            serializer.endDocument();

            // Closing before the backup is deleted means the backup is removed only once the new
            // file is completely written.
            str.close();

            // Writing was successful, delete the backup file if there is one.
            backupFile.delete();
            return true;
        } catch (XmlPullParserException | IOException e) {
            // Clean up an unsuccessfully written file
            try {
                str.close();
            } catch (IOException ignored) {
            }
            // The partly written file is removed, leaving the backup, if any, for the next read.
            if (file.exists()) {
                file.delete();
            }
        }
        return false;
	}

	
	@Override
	public long getLong(String key) {
		
		synchronized (this) {
			Long v = (Long)map.get(key);
			// A missing key yields 0, and a stored value of another type throws
			// ClassCastException.
			return v != null ? v : 0;
		}
	}


	@Override
	public String getString(String key, String defValue) {
		synchronized (this) {
            String v = (String)map.get(key);
            return v != null ? v : defValue;
        }
	}
	
	public void replaceMap(Map m) {
		// A null map is ignored and the current one kept.
		if (m != null)
		synchronized (this) {
			this.map = m;
		}
	}

	@Override
	public boolean fileExists() {
		return (file != null && new File(file.getAbsolutePath()).exists());
	}

	@Override
	public Map<String, ?> getAll() {
        synchronized (this) {
            // A shallow copy, so callers can change the result without affecting the stored map.
            HashMap map = new HashMap(this.map);
            return map;
        }
	}

	@Override
	public PrefsEditor edit() {
		return new PrefsEditorImpl(this);
	}

	public void markDirty() {
		synchronized (this) {
			dirty = true;
		}
	}

	public boolean isDirty() {
		synchronized (this) {
			return dirty;
		}
	}

}

package util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileWalker {

	/**
	 * Lists every file below the given folder, at any depth.
	 * Folders themselves are not in the list.
	 * @param path
	 * @return 
	 */
	public List<File> walk(String path) {
		List<File> files = new ArrayList<>();
		File[] entries = new File(path).listFiles();
		if (entries == null) {
			return files;
		}
		for (File f : entries) {
			if (f.isDirectory()) {
				files.addAll(walk(f.getAbsolutePath()));
			} else {
				files.add(f);
			}
		}
		return files;
	}
	
}

package telrobex;

import business.FindAndReplace;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import util.FileWalker;

public class TelroBex {

	/**
	 * The distinct substring of the names of the files to search for
	 */
	private static final String[] FILE_NAMES = {"persistence.xml",
	"glassfish-resources.xml"};
	
	/**
	 * The boolean for what way to convert the files.
	 * True is to development data models.
	 * False is to production data models.
	 */
	private static Boolean changeToDev = false; 
	
	/**
	 * Find the persistence.xml and glassfish-resources.xml files below the
	 * application's location and change the data models listed therein
	 * between DEV and non-DEV.
	 * @param args
	 * @throws UnsupportedEncodingException 
	 */
	public static void main (String[] args) throws UnsupportedEncodingException {
		//This application works with an optional parameter that indicates if
		//the files are being converted to development files or to non-development
		//files. There is no specific format here, it just checks for an argument
		//equal to "dev", ignoring case.
		//The default is to non-development files.
		for (String arg : args) {
			// Any argument equal to "dev" in any case switches to DEV. All other arguments are
			// ignored.
			if (arg.toLowerCase().equals("dev")) {
				changeToDev = true;
			}
		}
		FileWalker fileWalker = new FileWalker();
		String path = TelroBex.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		// getPath leaves escapes such as "%20" in place. Decoding turns them back into the real
		// characters.
		String decodedPath = URLDecoder.decode(path, "UTF-8");
		// This keeps everything up to the last slash. For example, "/opt/app/tool.jar" becomes
		// "/opt/app/", and a directory path ending in "/" stays whole.
		String location = decodedPath.substring(0, decodedPath.lastIndexOf("/")+1);
		System.out.println("Location: " + location);
		List<File> files = fileWalker.walk(location);
		System.out.println("Found " + files.size() + " files");
		FindAndReplace findAndReplacer;
		int changed = 0;
		for (File f : files) {
			// The test is a substring check on the full path, so "persistence.xml.bak" also
			// matches.
			if (stringContainsItemFromList(f
					.getAbsoluteFile()
					.toString(), FILE_NAMES)) {
				findAndReplacer = new FindAndReplace();
				if (findAndReplacer.findAndReplace(f, changeToDev)) {
					// This counts files rewritten without an IOException, not files whose text
					// actually changed.
					changed++;
				}
			}
		}

		if (changeToDev) {
			System.out.println("Changed " + changed + " files to development");
		} else {
			System.out.println("Changed " + changed + " files to production");
		}
	}
	
	/**
	 * Checks to see if the string contains any of the items in the array
	 * @param inputString
	 * @param items
	 * @return 
	 */
	public static boolean stringContainsItemFromList(
		String inputString, String[] items) {
		// It returns on the first hit. An empty array always gives false.
		for (int i = 0; i < items.length; i++) {
			if (inputString.contains(items[i])) {
				return true;
			}
		}
		return false;
	}
	
}

/*
 * Switches the database settings in an XML configuration file between a development set and
 * another set by plain text substitution. The whole file is read as UTF-8, a fixed list of
 * replacements is applied, and the result is written back over the same path. Covered are the
 * jdbc/LMS, jdbc/VS and jdbc/RAD resource names and the URL, User and Password property lines for
 * each of them.
 */
package business;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Holds no state, so one instance can handle any number of files and each call stands alone.
 */
public class FindAndReplace {
	
	public FindAndReplace()
	{
		
	}
	
	/**
	 * Changes 3 different datamodels in a configuration XML file
	 * to be DEV changes or non-DEV changes
	 * @param file
	 * @param toDev
	 * @return 
	 */
	public Boolean findAndReplace(File file, Boolean toDev) {
		Path path;
		Charset charset;
		String content;
		try {
			path = Paths.get(file.getAbsolutePath());
			charset = StandardCharsets.UTF_8;
			content = new String(Files.readAllBytes(path), charset);
			// toDev must not be null, because unboxing null throws NullPointerException and the
			// IOException handler below does not catch it.
			if (toDev) {
				// Running this branch twice changes nothing more: "jdbc/DEV_LMS" does not contain
				// "jdbc/LMS", so it is not prefixed again.
				content = content.replaceAll("jdbc/LMS", "jdbc/DEV_LMS"); 
				content = content.replaceAll("jdbc/VS", "jdbc/DEV_VS"); 
				content = content.replaceAll("jdbc/RAD", "jdbc/DEV_RAD"); 
				//<property name="URL" value="jdbc:oracle:thin:@192.168.24.71:1521:XE"/> <!-- LMS -->
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.71:1521:XE\"/> <!-- LMS -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- LMS -->");
				//<property name="User" value="LMS_db"/>
				content = content.replaceAll("<property name=\"User\" value=\"LMS_db\"/>",
				"<property name=\"User\" value=\"DEV_LMS_db\"/>");
				//<property name="Password" value="LMS_db"/>
				content = content.replaceAll("<property name=\"Password\" value=\"LMS_db\"/>",
				"<property name=\"Password\" value=\"DEV_LMS_db\"/>");
				//<property name="URL" value="jdbc:oracle:thin:@192.168.24.73:1521:XE"/> <!-- VS -->
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.73:1521:XE\"/> <!-- VS -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- VS -->");
				//<property name="User" value="VS_db"/>
				content = content.replaceAll("<property name=\"User\" value=\"VS_db\"/>",
				"<property name=\"User\" value=\"DEV_VS_db\"/>");
				//<property name="Password" value="VS_db"/>
				content = content.replaceAll("<property name=\"Password\" value=\"VS_db\"/>",
				"<property name=\"Password\" value=\"DEV_VS_db\"/>");
				//<property name="URL" value="jdbc:oracle:thin:@192.168.24.75:1521:XE"/> <!-- RAD -->
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.75:1521:XE\"/> <!-- RAD -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- RAD -->");
				//<property name="User" value="RAD_db"/>
				content = content.replaceAll("<property name=\"User\" value=\"RAD_db\"/>",
				"<property name=\"User\" value=\"DEV_RAD_db\"/>");
				//<property name="Password" value="RAD_db"/>
				content = content.replaceAll("<property name=\"Password\" value=\"RAD_db\"/>",
				"<property name=\"Password\" value=\"DEV_RAD_db\"/>");

				// The file is rewritten even when no pattern matched, so the call still returns
				// true for a file with nothing to change.
				Files.write(path, content.getBytes(charset));
			} else {
				// Mirrors each pair of the development branch in reverse, so a development run
				// followed by this one restores every listed line. That holds only if the lines
				// appear exactly as written, including spacing, attribute order and any trailing
				// comment.
				content = content.replaceAll("jdbc/DEV_LMS", "jdbc/LMS"); 
				content = content.replaceAll("jdbc/DEV_VS", "jdbc/VS"); 
				content = content.replaceAll("jdbc/DEV_RAD", "jdbc/RAD"); 
				
				// In the development form all three URL lines carry the same value, so only the
				// trailing LMS, VS or RAD comment tells them apart. That is why the comment is
				// part of each pattern.
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- LMS -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.71:1521:XE\"/> <!-- LMS -->");
				content = content.replaceAll("<property name=\"User\" value=\"DEV_LMS_db\"/>",
				"<property name=\"User\" value=\"LMS_db\"/>");
				content = content.replaceAll("<property name=\"Password\" value=\"DEV_LMS_db\"/>",
				"<property name=\"Password\" value=\"LMS_db\"/>");
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- VS -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.73:1521:XE\"/> <!-- VS -->");
				content = content.replaceAll("<property name=\"User\" value=\"DEV_VS_db\"/>",
				"<property name=\"User\" value=\"VS_db\"/>");
				content = content.replaceAll("<property name=\"Password\" value=\"DEV_VS_db\"/>",
				"<property name=\"Password\" value=\"VS_db\"/>");
				content = content.replaceAll("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.79:1521:XE\"/> <!-- RAD -->", 
				"<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.75:1521:XE\"/> <!-- RAD -->");
				content = content.replaceAll("<property name=\"User\" value=\"DEV_RAD_db\"/>",
				"<property name=\"User\" value=\"RAD_db\"/>");
				content = content.replaceAll("<property name=\"Password\" value=\"DEV_RAD_db\"/>",
				"<property name=\"Password\" value=\"RAD_db\"/>");
				
				Files.write(path, content.getBytes(charset));
			}
		} catch (IOException ex) {
			// Any read or write failure, such as a missing or read-only file, ends up here, and
			// the file is left as it was when the failure happened.
			return false;
		}
		// True means the read and the write succeeded, not that any text was actually replaced.
		return true;
	}
	
}

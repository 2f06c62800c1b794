/*
 * Builds development and production forms of a glassfish-resources.xml and a persistence.xml as
 * strings, writes the development forms into a folder under the compiled classes, then runs
 * TelroBex.main twice and compares each file with the expected form. Both builders take names from
 * jndi, so a pool's resource name and the data source that refers to it match in either form. A
 * third file, other.xml, holds resource content but is expected to stay unchanged after both runs.
 * The folder is deleted afterwards whether the test passes or fails.
 */
package telrobex;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;

public class TelroBexTest {

	/**
	 * MODELS and PRODUCTION_HOSTS are parallel: index i of one pairs with index i of the other, so
	 * both must keep the same length.
	 */
	private static final String[] MODELS = {"LMS", "VS", "RAD"};
	private static final String[] PRODUCTION_HOSTS = {"71", "73", "75"};

	/**
	 * A glassfish-resources.xml with the three pools, in development or production form.
	 */
	private static String resources(boolean dev) {
		StringBuilder sb = new StringBuilder("<resources>\n");
		for (int i = 0; i < MODELS.length; i++) {
			String m = MODELS[i];
			// In development form the user and password get a prefix, e.g. LMS gives DEV_LMS_db,
			// and in production form LMS_db.
			String db = (dev ? "DEV_" : "") + m + "_db";
			sb.append("<jdbc-connection-pool name=\"").append(m).append("Pool\">\n")
				.append("<property name=\"URL\" value=\"jdbc:oracle:thin:@192.168.24.")
				.append(dev ? "79" : PRODUCTION_HOSTS[i]).append(":1521:XE\"/> <!-- ").append(m).append(" -->\n")
				.append("<property name=\"User\" value=\"").append(db).append("\"/>\n")
				.append("<property name=\"Password\" value=\"").append(db).append("\"/>\n")
				.append("</jdbc-connection-pool>\n")
				.append("<jdbc-resource jndi-name=\"").append(jndi(m, dev)).append("\" pool-name=\"").append(m).append("Pool\"/>\n");
		}
		return sb.append("</resources>\n").toString();
	}

	/**
	 * A persistence.xml naming the three data sources, in development or production form.
	 */
	private static String persistence(boolean dev) {
		StringBuilder sb = new StringBuilder("<persistence>\n");
		for (String m : MODELS) {
			sb.append("<persistence-unit name=\"").append(m).append("PU\"><jta-data-source>")
				.append(jndi(m, dev)).append("</jta-data-source></persistence-unit>\n");
		}
		return sb.append("</persistence>\n").toString();
	}

	private static String jndi(String model, boolean dev) {
		// For example, jndi("VS", true) gives jdbc/DEV_VS and jndi("VS", false) gives jdbc/VS.
		return "jdbc/" + (dev ? "DEV_" : "") + model;
	}

	private static String read(Path p) throws Exception {
		return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
	}

	@Test
	public void convertsFilesBelowItsLocationToProductionAndBackToDevelopment() throws Exception {
		// main walks the folder that holds the compiled classes
		File classes = new File(TelroBex.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path dir = classes.toPath().resolve("telrobex-test");
		try {
			Path resources = dir.resolve("glassfish-resources.xml");
			Path persistence = dir.resolve("META-INF/persistence.xml");
			Path other = dir.resolve("other.xml");
			// Creating the META-INF folder also creates dir itself, since createDirectories makes
			// any missing parents.
			Files.createDirectories(persistence.getParent());
			Files.write(resources, resources(true).getBytes(StandardCharsets.UTF_8));
			Files.write(persistence, persistence(true).getBytes(StandardCharsets.UTF_8));
			// This file gets development content under a different name, and the asserts expect
			// main to leave it as it is.
			Files.write(other, resources(true).getBytes(StandardCharsets.UTF_8));

			// Production first: the dev flag is static and stays set once given.
			TelroBex.main(new String[] {});
			assertEquals(resources(false), read(resources));
			assertEquals(persistence(false), read(persistence));
			assertEquals(resources(true), read(other));

			// The second run, with the Dev argument, is expected to turn both files back into
			// their development form.
			TelroBex.main(new String[] {"Dev"});
			assertEquals(resources(true), read(resources));
			assertEquals(persistence(true), read(persistence));
			assertEquals(resources(true), read(other));
		} finally {
			try (Stream<Path> paths = Files.walk(dir)) {
				// Reverse order puts each entry before the folder that holds it, so every folder
				// is already empty when File.delete reaches it.
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

}

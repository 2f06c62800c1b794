/*
 * Checks that findAndReplace returns false when given a file inside a folder that does not exist.
 */
package business;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class FindAndReplaceTest {

	@Test
	public void missingFileGivesFalse() {
		assertFalse(new FindAndReplace().findAndReplace(new File("target/no-such-dir/persistence.xml"), true));
	}

}

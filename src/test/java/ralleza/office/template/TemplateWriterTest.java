/*
 * Tests TemplateWriter.process, which reads a template file, fills its ${...} values, <#list>
 * loops and ?size expressions from a map, and writes the result to an output path. It returns true
 * on success and false on failure. The tests cover a filled template, a missing value, a missing
 * template file, and a template named by its bare file name.
 */
package ralleza.office.template;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateWriterTest {

	@TempDir
	Path tmp;

	@Test
	void fillsTemplateWithData() throws Exception {
		Path tpl = tmp.resolve("letter.ftl");
		// The template mixes Chinese text with a loop and a size, written as UTF-8, so the
		// expected "[甲][乙]" and "共2项" also check that the characters survive the round trip.
		Files.write(tpl, "致${name}：<#list items as i>[${i}]</#list>共${items?size}项".getBytes(StandardCharsets.UTF_8));
		Map data = new HashMap();
		data.put("name", "张三");
		data.put("items", List.of("甲", "乙"));
		Path out = tmp.resolve("out.txt");
		assertTrue(TemplateWriter.process(tpl.toString(), data, out.toString()));
		assertEquals("致张三：[甲][乙]共2项", new String(Files.readAllBytes(out), StandardCharsets.UTF_8));
	}

	@Test
	void reportsFailureForMissingValueOrTemplate() throws Exception {
		Path tpl = tmp.resolve("t.ftl");
		Files.write(tpl, "${missing}".getBytes(StandardCharsets.UTF_8));
		// A ${missing} with an empty map makes process return false rather than throw, and a
		// template path that does not exist returns false as well.
		assertFalse(TemplateWriter.process(tpl.toString(), new HashMap(), tmp.resolve("o.txt").toString()));
		assertFalse(TemplateWriter.process(tmp.resolve("none.ftl").toString(), new HashMap(), tmp.resolve("p.txt").toString()));
	}

	/** a template named without a folder, as EDFDocumentMaker.appendData hands on the name it is given, is read from the working folder */
	@Test
	void templateNamedWithoutAFolderIsFilled() throws Exception {
		// The template is created in the working folder, the absolute form of Path.of(""), so only
		// its file name is passed; @TempDir does not cover that folder, hence the deleteIfExists
		// in the finally block.
		Path tpl = Files.createTempFile(Path.of("").toAbsolutePath(), "bare", ".ftl");
		try {
			Files.write(tpl, "Dear ${name}".getBytes(StandardCharsets.UTF_8));
			Map data = new HashMap();
			data.put("name", "Li");
			Path out = tmp.resolve("bare.txt");
			assertTrue(TemplateWriter.process(tpl.getFileName().toString(), data, out.toString()));
			assertEquals("Dear Li", new String(Files.readAllBytes(out), StandardCharsets.UTF_8));
		} finally {
			Files.deleteIfExists(tpl);
		}
	}
}

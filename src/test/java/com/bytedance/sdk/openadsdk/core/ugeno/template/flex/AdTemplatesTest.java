/*
 * Checks how AdTemplates maps template ids to layouts: 2, 3, 5 and 16 share one card template, 99
 * and 0 share another, and 4 and 15 differ from both.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.template.flex;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.model.RenderContext;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class AdTemplatesTest {
    private final AdTemplates templates = new AdTemplates();

    private String template(int id) {
        // Every lookup uses widget type 1 and a new, empty RenderContext, so only the id varies.
        return templates.getTemplate(new RenderContext(), 1, id);
    }

    @Test
    public void idsSelectTheirTemplates() throws Exception {
        String card = template(2);
        assertEquals(card, template(3));
        assertEquals(card, template(5));
        assertEquals(card, template(16));
        String row = template(99);
        assertEquals(row, template(0));
        // 4 and 15 have layouts of their own.
        assertEquals(4, new HashSet<>(Arrays.asList(card, template(4), template(15), row)).size());
        for (int id : new int[]{2, 4, 15, 99}) {
            // Parsing each distinct template throws on malformed JSON, which fails the test.
            new JSONObject(template(id));
        }
    }
}

// Stand-in for the Pangle ad SDK's base of the template providers that its renderer asks for a
// layout template by id.
package com.bytedance.sdk.openadsdk.core.ugeno.template;

import com.bytedance.sdk.openadsdk.core.model.RenderContext;

public abstract class BaseTemplateProvider {
    protected abstract String getTemplate(RenderContext context, int widgetType, int templateId);
}

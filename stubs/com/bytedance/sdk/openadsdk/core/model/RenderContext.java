// Stand-in for the Pangle ad SDK's render context, which its template renderer hands to a
// template provider. Nothing here reads it, so it holds nothing.
package com.bytedance.sdk.openadsdk.core.model;

public class RenderContext {
}

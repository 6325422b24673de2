/*
 * Adds no members to BaseRequest and is built through its no-argument constructor.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class SimpleRequest extends BaseRequest {}

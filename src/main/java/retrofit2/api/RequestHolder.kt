/*
 * Lets any implementing type expose the Request it carries.
 */
package retrofit2.api

import request.Request

interface RequestHolder {
    val request: Request;
}

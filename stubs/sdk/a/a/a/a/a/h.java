/*
 * Stand-in for the outside library's request-body entity type a.a.a.a.a.h, which is not
 * available. RequestBuilder only declares a field of this type and never assigns it.
 */
package a.a.a.a.a;

import org.apache.http.entity.AbstractHttpEntity;

public abstract class h extends AbstractHttpEntity {
}

// Stand-in for the maker's com.microblink.core library (not served by any registry): the same
// mapper as com.microblink.core.QualifyPromotionMapper, under the internal package some callers
// import it from.
package com.microblink.core.internal;

public final class QualifyPromotionMapper extends com.microblink.core.QualifyPromotionMapper {
}

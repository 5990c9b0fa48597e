/*
 * Request whose S0 gives no parameter map for kind 0 and, for any other kind, a map holding
 * inqTypCd set to INQ03.
 */
package app.valrovo;

import androidx.fragment.app.i_2;

import java.util.AbstractMap;
import java.util.Map;

public final class InquiryRequest extends i_2 {
   public final int kind;

   public InquiryRequest(int kind, String value) {
      super(5, value);
      this.kind = kind;
   }

   @Override
   public final Map S0() {
      switch (this.kind) {
         case 0:
            return null;
         default:
            AbstractMap params = new ResultMap();
            params.put("inqTypCd", "INQ03");
            return params;
      }
   }
}

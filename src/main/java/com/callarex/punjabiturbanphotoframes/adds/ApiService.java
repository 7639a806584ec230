/*
 * Declares one Retrofit GET call that returns IconAdds from a URL the caller passes in.
 */
package com.callarex.punjabiturbanphotoframes.adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<IconAdds> getIcons(@Url String url);

}

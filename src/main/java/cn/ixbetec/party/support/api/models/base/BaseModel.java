package cn.ixbetec.party.support.api.models.base;

import cn.ixbetec.party.support.api.ApiClient;
import cn.ixbetec.party.support.api.service.PartyApi;

/**
 * Base of the data models: each holds the app's backend interface.
 */
public class BaseModel {
    protected PartyApi apiService;

    public BaseModel() {
        apiService = ApiClient.getInstance().getApiService();
    }
}

// Stand-in for comScore analytics (an analytics service, not rebuilt here): the clients measurement reports for.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
  private final List<PublisherConfiguration> clients = new ArrayList<>();

  public void addClient(PublisherConfiguration client) {
    clients.add(client);
  }
}

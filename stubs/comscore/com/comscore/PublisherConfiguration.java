// Stand-in for comScore analytics (an analytics service, not rebuilt here): a publisher client, built with its id.
package com.comscore;

public class PublisherConfiguration {
  private final String publisherId;

  private PublisherConfiguration(String publisherId) {
    this.publisherId = publisherId;
  }

  public static class Builder {
    private String publisherId;

    public Builder publisherId(String publisherId) {
      this.publisherId = publisherId;
      return this;
    }

    public PublisherConfiguration build() {
      return new PublisherConfiguration(publisherId);
    }
  }
}

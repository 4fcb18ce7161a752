/*
 * Dagger factory for ArticleRepositoryImpl. get asks the stored provider for an ArticleDataSource
 * on each call and passes it to newInstance, which calls the constructor directly. create only
 * wraps the provider in a new factory.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository;

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ArticleRepositoryImpl_Factory implements Factory<ArticleRepositoryImpl> {
  public final Provider<ArticleDataSource> dataSourceProvider;

  public ArticleRepositoryImpl_Factory(Provider<ArticleDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  // Each call builds a new repository; whether repositories share one data source is decided by
  // the provider.
  @Override
  public ArticleRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static ArticleRepositoryImpl_Factory create(
      Provider<ArticleDataSource> dataSourceProvider) {
    return new ArticleRepositoryImpl_Factory(dataSourceProvider);
  }

  public static ArticleRepositoryImpl newInstance(ArticleDataSource dataSource) {
    return new ArticleRepositoryImpl(dataSource);
  }
}

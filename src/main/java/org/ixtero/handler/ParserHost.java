package org.ixtero.handler;

/** What a parser hands its decoded tables to, when the app sets one. */
public interface ParserHost {
}

/*
 * The two daily draws; HtmlParser puts each name as-is into the results page path.
 */
package lottery.engine.enums;

public enum DrawTime {
    midday, evening
}

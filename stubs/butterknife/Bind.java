// Stand-in for ButterKnife 7.x's @Bind field annotation (10.x names it @BindView). Nothing reads it at
// run time: the generated X$$ViewBinder classes set the fields; see ButterKnife.java here.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int[] value();
}

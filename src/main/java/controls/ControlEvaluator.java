/*
 * Marks which security controls a scenario requires. eval first calls ArbolControles.reset, then
 * computes three flags from the personal-information codes present in the scenario and walks
 * through fixed phases, passing each control code with a condition to set. Each condition mixes
 * code presence (existe) and level tests (ge) on the scenario. set looks the code up in
 * ArbolControles and can only turn the required flag on, so several calls for one code act as a
 * logical OR. Whole groups of protection measures are evaluated only when the scenario contains
 * their asset code, such as "L", "HW" or "SW".
 */
package controls;

import escenarios.Escenario;

public class ControlEvaluator {
  /**
   * Level numbers passed to Escenario.ge, either alone or together with a dimension code.
   */
  private static final int BAJO = 1, MEDIO = 2, ALTO = 3;
  
  /**
   * Evaluates one scenario; the result lives in the Control objects of ArbolControles, not in a
   * return value. Example: with ge("AT", BAJO) false and hayPerB true, op.acc.1 is still marked,
   * because its second call turns the flag on.
   */
  public static void eval(Escenario escenario) {
    // Must come before any set call: set never clears a flag, so whatever ArbolControles.reset
    // leaves is the starting state for this evaluation.
    ArbolControles.reset();
    
    // The three flags are computed once and reused as the second condition for many codes; each
    // later flag passes one more code to existe than the one before.
    boolean hayPerA = escenario.existe("info.per.a");
    boolean hayPerM = escenario.existe("info.per.m", "info.per.a");
    boolean hayPerB = escenario.existe("info.per.b", "info.per.m", "info.per.a");
    
    // fase 0 : organizacional
    set("org.1");
    set("org.1", hayPerB);
    set("org.2");
    set("org.3");
    set("org.4");
    
    // fase 1 : planificación
    set("op.pl.1", escenario.ge(BAJO));
    set("op.pl.2");
    set("op.pl.3");
    set("op.pl.4", escenario.ge("D", MEDIO));
    set("op.pl.5", escenario.ge(ALTO));
    
    // fase 2 : control de acceso
    set("op.acc.1", escenario.ge("AT", BAJO));
    set("op.acc.1", hayPerB);
    set("op.acc.2", escenario.ge("ICAT", BAJO));
    set("op.acc.2", hayPerB);
    set("op.acc.3", escenario.ge("ICAT", MEDIO));
    set("op.acc.4", escenario.ge("ICAT", BAJO));
    set("op.acc.4", hayPerB);
    set("op.acc.5", escenario.ge("ICAT", BAJO));
    set("op.acc.5", hayPerB);
    set("op.acc.6", escenario.ge("ICAT", BAJO));
    set("op.acc.6", hayPerM);
    set("op.acc.7", escenario.ge("ICAT", BAJO));
    set("op.acc.7", hayPerM);
    
    // fase 3 : explotación
    
    set("op.exp.1");
    set("op.exp.2");
    
    set("op.exp.3", escenario.ge(MEDIO));
    set("op.exp.4");
    set("op.exp.5", escenario.ge(MEDIO));
    set("op.exp.6");
    set("op.exp.7", escenario.ge(MEDIO));
    set("op.exp.7", hayPerB);
    set("op.exp.8", escenario.ge("T", ALTO));
    set("op.exp.8", hayPerA);
    set("op.exp.9", escenario.ge(MEDIO));
    set("op.exp.9", hayPerB);
    set("op.exp.10", escenario.ge("T", ALTO));
    set("op.exp.10", hayPerA);
    set("op.exp.11", escenario.existe("info.keys") && escenario.ge(ALTO));
    
    // fase 5 : servicios externos
    set("op.ext.1", escenario.existe("S.ext") && escenario.ge(MEDIO));
    set("op.ext.2", escenario.existe("S.ext") && escenario.ge(MEDIO));
    set("op.ext.9", escenario.existe("S.ext") && escenario.ge("D", ALTO));
    
    // fase 6 : continuidad
    set("op.cont.1", escenario.ge("D", MEDIO));
    set("op.cont.2", escenario.ge("D", ALTO));
    set("op.cont.3", escenario.ge("D", ALTO));
    
    // fase 7 : monitorización
    set("op.mon.1", escenario.ge(ALTO));
    set("op.mon.2", escenario.ge(ALTO));
    
    // medidas de protección : equipamiento de información
    if(escenario.existe("L")) {
      set("mp.if.1");
      set("mp.if.1", hayPerM);
      set("mp.if.2");
      set("mp.if.2", hayPerM);
      set("mp.if.3");
      set("mp.if.4", escenario.ge("D", BAJO));
      set("mp.if.5", escenario.ge("D", BAJO));
      set("mp.if.6", escenario.ge("D", MEDIO));
      set("mp.if.7");
      set("mp.if.7", hayPerB);
      set("mp.if.9", escenario.ge("D", ALTO));
    }
    
    // medidas de protección : personal
    if(escenario.existe("P")) {
      set("mp.per.1", escenario.ge(MEDIO));
      set("mp.per.2");
      set("mp.per.2", hayPerB);
      set("mp.per.3");
      set("mp.per.4");
      set("mp.per.9", escenario.ge("D", ALTO));
    }
    
    // medidas de protección : equipamiento
    if(escenario.existe("HW")) {
      set("mp.eq.1");
      set("mp.eq.2", escenario.ge("A", MEDIO));
      set("mp.eq.3");
      set("mp.eq.3", hayPerA);
      set("mp.eq.9", escenario.ge("D", MEDIO));
    }
    
    // medidas de protección : comunicaciones
    if(escenario.existe("COM")) {
      set("mp.com.1");
      set("mp.com.2", escenario.ge("C", MEDIO));
      set("mp.com.2", hayPerA);
      set("mp.com.3", escenario.ge("IA", BAJO));
      set("mp.com.3", hayPerA);
      set("mp.com.4", escenario.ge(ALTO));
      set("mp.com.9", escenario.ge("D", ALTO));
    }
    
    // medidas de protección : soportes informáticos
    if(escenario.existe("media")) {
      set("mp.si.1", escenario.ge("C", BAJO));
      set("mp.si.1", hayPerB);
      set("mp.si.2", escenario.ge("IC", MEDIO));
      set("mp.si.2", hayPerA);
      set("mp.si.3");
      set("mp.si.4");
      set("mp.si.4", hayPerB);
      set("mp.si.5", escenario.ge("C", MEDIO));
      set("mp.si.5", hayPerB);
    }
    
    // medidas de protección : aplicaciones informáticas
    if(escenario.existe("SW")) {
      set("mp.sw.1", escenario.existe("SW.des") && escenario.ge(MEDIO));
      set("mp.sw.1", escenario.existe("SW.des") && hayPerB);
      set("mp.sw.2");
      set("mp.sw.2", hayPerB);
    }
    
    // medidas de protección : información
    if(escenario.existe("info")) {
      set("mp.info.1", escenario.existe("info.per"));
      set("mp.info.2", escenario.ge("C", BAJO));
      set("mp.info.2", hayPerB);
      set("mp.info.3", escenario.ge("C", ALTO));
      set("mp.info.3", hayPerA);
      set("mp.info.4", escenario.ge("IA", BAJO));
      set("mp.info.5", escenario.ge("T", ALTO));
      set("mp.info.6", escenario.ge("C", BAJO));
      set("mp.info.6", hayPerB);
      set("mp.info.9", escenario.ge("D", MEDIO));
      set("mp.info.9", hayPerB);
    }
    
    // medidas de protección : servicios
    if(escenario.existe("S")) {
      set("mp.s.1", escenario.existe("S.email"));
      set("mp.s.2", escenario.existe("S.www")); 
      set("mp.s.8", escenario.ge("D", MEDIO));
      set("mp.s.9", escenario.ge("D", ALTO));
    }
  }
  
  /**
   * Marks the code required with no condition.
   */
  private static void set(String code) {
    set(code, true);
  }

  /**
   * Looks up the control. An unknown code is reported on standard output and skipped rather than
   * thrown. A false condition leaves the control as it is, so it never undoes an earlier call for
   * the same code.
   */
  private static void set(String code, boolean required) {
    Control c = ArbolControles.getControl(code);
    if(c == null) 
      System.out.println("desconocido: " + code);
    else if (required)
      c.setRequired(true);
  }
}
